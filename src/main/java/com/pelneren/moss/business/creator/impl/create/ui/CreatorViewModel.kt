package com.pelneren.moss.business.creator.impl.create.ui

import util.Result

typealias CreatorViewModel = app.creator.vm.CreatorViewModel

/** The picked value of a picker result, null unless it succeeded. */
internal fun <T> Result<T>.data(): T? = getDataOrNull()
