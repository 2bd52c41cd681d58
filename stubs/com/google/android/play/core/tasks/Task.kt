// Stand-in for Play Core's Task (a store service's, not served here): the same as Play services' Task stand-in.
package com.google.android.play.core.tasks

typealias Task<T> = com.google.android.gms.tasks.Task<T>
