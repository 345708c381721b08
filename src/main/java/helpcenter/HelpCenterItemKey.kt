package helpcenter

/** The content type of a help-centre row: the rows are all of one kind, so none. */
object HelpCenterItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
