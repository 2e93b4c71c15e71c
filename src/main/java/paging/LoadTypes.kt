package paging

/** Which page a load asks for. */
sealed class LoadType

/** The first page; the list is replaced. */
object Refresh : LoadType()

/** The next page; its items are appended. */
object LoadMore : LoadType()

/** One loaded page: whether the load succeeded and its raw items. */
class LoadResult(val success: Boolean, val items: List<Any> = emptyList())

typealias EmptyState = base.EmptyState
typealias ErrorState = base.ErrorState
