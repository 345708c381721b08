// Stands in for a library's internal data source (see actions.ActionLambda).
package sources

/** A source of data that an [actions.ActionLambda] acts on. */
interface DataSource
