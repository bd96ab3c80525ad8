import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Rewrites the support-library references of each AAR in args[0] to androidx, into args[1], as Gradle's Jetifier does.
 * Run by build/prepare-android.sh with jetifier-processor on the class path.
 */
public class Jetify {
    /**
     * args[0] must be an existing directory of AARs, otherwise listFiles returns null and the loop
     * fails; each rewritten AAR keeps its file name under args[1].
     */
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        for (File aar : new File(args[0]).listFiles()) {
            files.add(new FileMapping(aar, new File(args[1], aar.getName())));
        }
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(files, true, false);
    }
}
