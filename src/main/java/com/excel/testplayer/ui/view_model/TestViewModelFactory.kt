/*
 * Builds TestPlayerViewModel with the repository held by this factory. It also does so when the
 * requested class is a supertype of TestPlayerViewModel, and it throws IllegalArgumentException
 * for any other class.
 */
package com.excel.testplayer.ui.view_model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TestViewModelFactory constructor(
    private val repository: TestPlayerRepository
) :ViewModelProvider.Factory{

    override fun<T: ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(TestPlayerViewModel::class.java) -> TestPlayerViewModel(repository) as T
            else -> throw IllegalArgumentException("ViewModel Not Found")
        }
    }
}
