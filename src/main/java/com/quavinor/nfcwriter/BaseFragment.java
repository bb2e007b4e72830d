/*
 * Empty Fragment subclass that other fragments in the package can extend.
 */
package com.quavinor.nfcwriter;

import androidx.fragment.app.Fragment;

class BaseFragment extends Fragment {

}
