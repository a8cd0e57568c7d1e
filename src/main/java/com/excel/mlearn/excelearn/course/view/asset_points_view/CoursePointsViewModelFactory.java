/*
 * Lets ViewModelProvider build a CoursePointsViewModel with the Application and ProgramPoints it
 * needs, which the no-argument NewInstanceFactory cannot pass.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;

public class CoursePointsViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application app;
    private ProgramPoints programPoints;
    public CoursePointsViewModelFactory(Application app, ProgramPoints programPoints){
        this.app = app;
        this.programPoints = programPoints;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts a request for CoursePointsViewModel or any of its supertypes
        // and rejects anything else. The unchecked cast below depends on this check.
        if(!modelClass.isAssignableFrom(CoursePointsViewModel.class))
            throw new IllegalArgumentException("Unknown ViewModel class");
        return (T) new CoursePointsViewModel(app,programPoints);

    }
}
