package app.filters.sheet

/** A slider value in hours as the time of day it stands for, e.g. 17.5 as "17:30". */
fun Float.hourToStringFormat() = "%02d:%02d".format(toInt(), ((this - toInt()) * 60).toInt())
