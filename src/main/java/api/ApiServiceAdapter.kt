package api

/** The API as the object graph hands it to adapters (id 29); nothing asks it for anything. */
class ApiServiceAdapter(val api: ApiService)
