package remote

import api.ApiManager

/** The server side of an instance's repository. */
class RemoteRepository(val apiManager: ApiManager)
