/*
 * An abstract fragment base that makes each subclass name a MapDestination and leaves view
 * creation and activity-created handling to Fragment's own behaviour.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util2.MapDestination

abstract class BaseBindingFragment : Fragment() {
    abstract fun getDestination(): MapDestination

    /**
     * Fragment's default returns a view only when a layout id was passed to its constructor.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Declared final, so subclasses cannot override this callback.
     */
    final override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
    }
}
