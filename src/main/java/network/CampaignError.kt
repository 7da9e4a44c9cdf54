package network

/** A failed campaign payload request: the server's status code and answer. */
class CampaignError(val code: Int, val message: String)
