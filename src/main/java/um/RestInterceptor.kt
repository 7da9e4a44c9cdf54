package um

/**
 * A REST client interceptor: it handles the chain's request and hands back the result.
 */
interface RestInterceptor {
    fun intercept(chain: bf.InterceptorChain): app.executor.InterceptorResult
}
