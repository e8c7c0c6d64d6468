/*
 * Shared support Fragment base for the feedback, list and player fragments; it adds no behavior.
 */
package com.almezo.mealtime.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
