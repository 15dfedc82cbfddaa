package com.belrito.base.fragment;

public class BaseFragment extends androidx.fragment.app.Fragment {
}
