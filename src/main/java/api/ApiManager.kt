package api

import core.model.SdkInstance

/**
 * Calls the SDK's server for an instance; interceptorHandlers holds the handlers that request
 * interceptors need (the authority handler under "AuthorityInterceptorRequestHandler").
 */
class ApiManager(val sdkInstance: SdkInstance, val interceptorHandlers: Map<String, Any>)
