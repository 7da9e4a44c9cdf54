package um

/**
 * A REST client interceptor: it handles the chain's request and hands back the result.
 */
interface d_2 {
    fun a(chain: bf.InterceptorChain): app.executor.j_2
}
