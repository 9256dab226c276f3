package listener

/** Sets the page title on [owner], the activity that hosts the OAuth page. */
class OnSetTitleListener(@JvmField val owner: Any)
