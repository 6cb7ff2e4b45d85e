// Rewrites a pre-AndroidX library (AAR or JAR) to AndroidX with Google's Jetifier, the same
// rewriting the Android Gradle plugin does with android.enableJetifier:
//   java -cp <jetifier-processor + its dependencies> build-tools/Jetify.java IN OUT
// Class references, layouts and the manifest are mapped (android.support.v7.widget.RecyclerView
// -> androidx.recyclerview.widget.RecyclerView, ...). Called by build-tools/aapt.sh.
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        File in = new File(args[0]);
        File out = new File(args[1]);
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // Processor.Companion.createProcessor(config, ...) with Kotlin's defaults for every other
        // parameter: its $default bridge is synthetic, so javac cannot name it.
        Method create = null;
        for (Method m : Processor.Companion.getClass().getMethods()) {
            if (m.getName().equals("createProcessor$default")) {
                create = m;
            }
        }
        if (create == null) {
            throw new IllegalStateException("jetifier: no createProcessor$default");
        }
        Class<?>[] types = create.getParameterTypes();
        Object[] values = new Object[types.length];
        values[0] = Processor.Companion;
        values[1] = config;
        int own = types.length - 4;          // parameters after companion and config, before mask and marker
        for (int i = 0; i < own; i++) {
            Class<?> t = types[2 + i];
            values[2 + i] = t == boolean.class ? Boolean.FALSE : null;
        }
        values[types.length - 2] = ((1 << (own + 1)) - 1) & ~1;   // defaults for all but config
        values[types.length - 1] = null;
        Processor processor = (Processor) create.invoke(null, values);
        processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
        if (!out.isFile()) {
            throw new IllegalStateException("jetifier wrote no " + out);
        }
    }
}
