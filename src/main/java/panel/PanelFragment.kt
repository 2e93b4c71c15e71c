package panel

import androidx.fragment.app.Fragment

/** A content fragment of the create screen that shows a settings panel instead of the web page. */
abstract class PanelFragment : Fragment()
