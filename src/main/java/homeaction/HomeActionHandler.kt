package homeaction

import com.pelneren.moss.business.home.api.HomeAction

/** The home page side of a [HomeAction]: the page that can act on it (HomeFeedFragment). */
interface HomeActionHandler {
    fun handleHomeAction(homeAction: HomeAction)
}
