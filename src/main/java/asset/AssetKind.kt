package asset

/** The kind of a generated asset, as the server codes it. */
enum class AssetKind(val code: Int) {
    VIDEO(1),
    IMAGE(2),
    TEMPLATE(3),
}
