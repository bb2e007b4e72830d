/*
 * Reflection helpers that read the generic type arguments of the receiver's direct superclass and
 * use them to inflate ViewBindings or obtain ViewModels. Every call casts that superclass to
 * ParameterizedType, so it throws ClassCastException unless the superclass is parameterized. Type
 * arguments that are not plain classes are dropped before position indexes the list. Binding
 * classes must have static inflate methods with the signatures looked up here.
 */
package com.quavinor.core.extension

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

/**
 * Calls the one-argument inflate(LayoutInflater). A position outside the list throws
 * IndexOutOfBoundsException.
 */
fun <VB : ViewBinding> Any.getViewBinding(inflater: LayoutInflater, position: Int = 0): VB {
    val superclass = javaClass.genericSuperclass as ParameterizedType
    val arguments = superclass.actualTypeArguments
    val classList = arguments.filterIsInstance<Class<*>>()
    return (classList[position]).getDeclaredMethod("inflate", LayoutInflater::class.java)
        .invoke(null, inflater) as VB
}
/**
 * A given factory creates the ViewModel; otherwise the default provider is used. The instance is
 * scoped to activity, so repeated calls return the same object.
 */
fun <VM : ViewModel> createViewModel(activity: ComponentActivity, factory: ViewModelProvider.Factory? = null, position: Int): VM {
    val arguments = (activity.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    val clazz = arguments.filterIsInstance<Class<*>>()[position] as Class<VM>
    return factory?.let { ViewModelProvider(activity, it).get(clazz) } ?: ViewModelProvider(activity).get(clazz)
}
fun <VM : ViewModel> createViewModel(fragment: Fragment, factory: ViewModelProvider.Factory? = null, position: Int): VM {
    val arguments = (fragment.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    val clazz = arguments.filterIsInstance<Class<*>>()[position] as Class<VM>
    return factory?.let { ViewModelProvider(fragment, it).get(clazz) } ?: ViewModelProvider(fragment).get(clazz)
}
/**
 * Scopes the ViewModel to the host activity through requireActivity, so fragments on that activity
 * share it. This throws if the fragment is not attached.
 */
fun <VM : ViewModel> createActivityViewModel(fragment: Fragment, factory: ViewModelProvider.Factory? = null, position: Int): VM {
    val arguments = (fragment.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    val clazz = arguments.filterIsInstance<Class<*>>()[position] as Class<VM>
    return factory?.let { ViewModelProvider(fragment.requireActivity(), it).get(clazz) } ?: ViewModelProvider(fragment.requireActivity()).get(clazz)
}
fun <VB : ViewBinding> Any.getViewBinding(inflater: LayoutInflater, container: ViewGroup?, position: Int = 0): VB {
    val arguments = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    val classList = arguments.filterIsInstance<Class<*>>()
    // Passing false to inflate sizes the root view from container without attaching it.
    return (classList[position.inScope(0, classList.size - 1)]).getDeclaredMethod("inflate", LayoutInflater::class.java,
        ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, container, false) as VB
}
