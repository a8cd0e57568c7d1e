package com.excel.testplayer.utils

import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.TransitionSet

/*
*Class            : TestPlayerTransitionSet
*Package          : com.excel.testplayer.utils.TestPlayerTransitionSet
*Description      : This class sets transitions while loading fragment
*/
class TestPlayerTransitionSet: TransitionSet() {
    init {
        // All three transitions run at the same time rather than in sequence, animating bounds,
        // transforms and image matrix changes.
        ordering = ORDERING_TOGETHER
        addTransition(ChangeBounds()).addTransition(ChangeTransform()).addTransition(ChangeImageTransform())
    }
}
