// Stand-in for the game's PlayerManager: the online players, the operators and the ban list.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();
    private final class_3335 banList = new class_3335();

    /**
     * The online players themselves, in the order they joined.
     */
    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(player -> player.method_5820().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public boolean method_14569(class_11560 player) {
        return operators.contains(player.comp_4422());
    }

    /**
     * The stand-in server's op.
     */
    public void addOperator(class_11560 player) {
        operators.add(player.comp_4422());
    }

    public class_3335 method_14563() {
        return banList;
    }

    /**
     * Sends the message to every online player.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        // Ignores overlay; the game then shows the message above the hotbar.
        for (class_3222 player : new ArrayList<>(players)) {
            player.method_64398(message);
        }
    }
}
