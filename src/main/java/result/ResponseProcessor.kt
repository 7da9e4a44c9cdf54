package result

import authority.Response

/** What an interceptor gives back up the chain. */
class ResponseProcessor(val response: Response)
