/*
 * Binds the data layer for Koin, one shared instance each, with get() resolving each constructor
 * argument by type from the started modules.
 */
package app.branorio.southafricafootball.di

import app.branorio.southafricafootball.data.SharedPrefsManager
import app.branorio.southafricafootball.data.firestore.FirestoreImpl
import app.branorio.southafricafootball.data.firestore.FirestoreSource
import app.branorio.southafricafootball.data.local.LocalImpl
import app.branorio.southafricafootball.data.local.LocalSource
import app.branorio.southafricafootball.data.repository.Repository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val appModule = module {
  single { SharedPrefsManager(androidContext()) }
  // Bound as LocalSource, so anything asking for that interface gets this LocalImpl.
  single<LocalSource> { LocalImpl(get()) }
  single<FirestoreSource> { FirestoreImpl() }
  single { Repository(get(), get()) }
}
