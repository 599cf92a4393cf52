// Stand-in for obfuscated member names of kotlinx-coroutines that the upload code calls (Dispatchers.c() = IO,
// Dispatchers.b() = Main, Job.a() = isActive), handing on to kotlinx-coroutines.
package com.baidu.homework.upload

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun Dispatchers.c(): CoroutineDispatcher = Dispatchers.IO

fun Dispatchers.b(): CoroutineDispatcher = Dispatchers.Main

fun Job.a(): Boolean = isActive
