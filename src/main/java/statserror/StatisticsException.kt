package statserror

/**
 * The application gives no statistics app id.
 */
class StatisticsException : RuntimeException("The application gives no statistics app id")
