// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package a2

class TypefaceRequest(val fontFamily: Any?, val fontWeight: Any?, val fontStyle: Any?, val fontSynthesis: Any?, val resourceLoaderCacheKey: Any?)
class Resolved(val value: Any?)
class FontFamilyResolver { fun resolve(request: TypefaceRequest) = Resolved(null) }
