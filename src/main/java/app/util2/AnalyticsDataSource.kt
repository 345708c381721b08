package app.util2

/** The analytics data source of the object graph (id 30); nothing reads it yet. */
class AnalyticsDataSource
