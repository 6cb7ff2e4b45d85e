package best.carrier.android.utils

import org.greenrobot.eventbus.EventBus

class EventBusUtils {

    companion object {

        @JvmStatic
        fun init() {
            EventBus.builder().run {
                addIndex(MyEventBusIndex())
                e()
            }
        }

        @JvmStatic
        fun register(obj: Any) = EventBus.getDefault().b(obj)

        /**
         * Calls c only when a(obj) is false, so calling it repeatedly with the same obj is
         * allowed.
         */
        @JvmStatic
        fun registerIfNeeded(obj: Any) = EventBus.getDefault().let {
            if (!it.a(obj)) it.c(obj)
        }

        @JvmStatic
        fun unregister(obj: Any) = EventBus.getDefault().d(obj)
    }
}
