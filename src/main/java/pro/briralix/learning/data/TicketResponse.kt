package pro.briralix.learning.data

/**
 * url is a one-time address on the lesson's page that carries a fresh ticket.
 */
data class TicketResponse(val url: String)
