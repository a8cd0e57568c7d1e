/*
 * Binds the tp_activity_main layout, whose ConstraintLayout root holds one required button,
 * launchTestButton. inflate creates the tree, and bind looks the button up by id, throwing with
 * its resource name if it is absent.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button launchTestButton;

  private TpActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button launchTestButton) {
    this.rootView = rootView;
    this.launchTestButton = launchTestButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflation.
    View root = inflater.inflate(R.layout.tp_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpActivityMainBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.launchTestButton;
      Button launchTestButton = rootView.findViewById(id);
      if (launchTestButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so binding a tree whose root is another view
      // type throws instead of returning.
      return new TpActivityMainBinding((ConstraintLayout) rootView, launchTestButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
