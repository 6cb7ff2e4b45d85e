package best.carrier.android.utils

import org.greenrobot.eventbus.EventBus

class EventBusUtils {

    companion object {

        @JvmStatic
        fun init() {
            EventBus.builder().run {
                addIndex(MyEventBusIndex())
                installDefaultEventBus()
            }
        }

        @JvmStatic
        fun register(obj: Any) = EventBus.getDefault().register(obj)

        /**
         * Calls register only when isRegistered(obj) is false, so calling it repeatedly with the same obj is
         * allowed.
         */
        @JvmStatic
        fun registerIfNeeded(obj: Any) = EventBus.getDefault().let {
            if (!it.isRegistered(obj)) it.register(obj)
        }

        @JvmStatic
        fun unregister(obj: Any) = EventBus.getDefault().unregister(obj)

        @JvmStatic
        fun post(event: Any) = EventBus.getDefault().post(event)
    }
}
