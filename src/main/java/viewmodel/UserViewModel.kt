package viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import user.UserManager

/** State of the user page (layout user_fragment): the current user's name and avatar. */
class UserViewModel : ViewModel() {
    val userName: LiveData<String> = UserManager.userLiveData().map { it?.nickname.orEmpty() }
    val avatarUrl: LiveData<String?> = UserManager.userLiveData().map { it?.avatar }

    /** Clicks of the user page. */
    interface UserEventHandler {
        fun onAvatarClick(view: View)
    }
}
