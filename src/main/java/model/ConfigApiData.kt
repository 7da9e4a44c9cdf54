package model

/** The remote configuration as the server sent it. */
class ConfigApiData(val responseString: String)
