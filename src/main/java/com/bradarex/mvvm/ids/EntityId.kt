/*
 * Tags a ViewModel with a numeric entity id.
 */
package com.bradarex.mvvm.ids

import com.bradarex.mvvm.ViewModel

class EntityId (val id: Long) : ViewModel.ViewModelTag
