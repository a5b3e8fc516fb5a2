// Stand-in for the game's BundleContentsComponent: the stacks inside a bundle.
package net.minecraft;

import java.util.Collections;
import java.util.List;

public record class_9276(List<class_1799> stacks) {
    public boolean method_57429() {
        return stacks.isEmpty();
    }

    public Iterable<class_1799> method_59708() {
        return Collections.unmodifiableList(stacks);
    }
}
