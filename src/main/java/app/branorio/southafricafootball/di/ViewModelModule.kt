/*
 * Registers Koin factories for the app's six screen view models, each built with one constructor
 * dependency that Koin resolves from its container.
 */
package app.branorio.southafricafootball.di

import app.branorio.southafricafootball.ui.bottomsheet.SharedViewModel
import app.branorio.southafricafootball.ui.prediction.TipViewModel
import app.branorio.southafricafootball.ui.ranking.RankingViewModel
import app.branorio.southafricafootball.ui.result.ResultViewModel
import app.branorio.southafricafootball.ui.splash.SplashViewModel
import app.branorio.southafricafootball.ui.statistic.StatisticFormViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each get() resolves by the constructor's parameter type, so creating a view model fails if no
 * loaded module defines that type.
 */
val viewModelModule = module {
  viewModel { SplashViewModel(get()) }
  viewModel { SharedViewModel(get()) }
  viewModel { StatisticFormViewModel(get()) }
  viewModel { ResultViewModel(get()) }
  viewModel { RankingViewModel(get()) }
  viewModel { TipViewModel(get()) }
}
