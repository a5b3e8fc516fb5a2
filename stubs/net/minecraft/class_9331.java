// Stand-in for the game's ComponentType: a key for one kind of data on an item stack.
package net.minecraft;

public final class class_9331<T> {
}
