package queue;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One node of ConcurrentQueue's chain. Its elements and flags form an immutable snapshot that is
 * swapped by compare-and-set, so no operation takes a lock. A frozen node takes no more changes;
 * its remaining elements live on in its one successor.
 */
final class QueueNode<E>
{
	/**
	 * Compared by identity, so callers can tell "frozen" apart from null (empty) and from any
	 * element.
	 */
	static final Object FROZEN = new Object();

	private static final class State
	{
		final Object[] elements;
		final boolean frozen;
		final boolean closed;

		State(Object[] elements, boolean frozen, boolean closed)
		{
			this.elements = elements;
			this.frozen = frozen;
			this.closed = closed;
		}
	}

	private final int capacity;
	private final boolean singleConsumer;
	/**
	 * Every change swaps in a whole new State, so a reader always sees elements and flags from the
	 * same moment.
	 */
	private final AtomicReference<State> state;
	private final AtomicReference<QueueNode<E>> successor = new AtomicReference<>();

	QueueNode(int capacity, boolean singleConsumer)
	{
		this(capacity, singleConsumer, new Object[0]);
	}

	private QueueNode(int capacity, boolean singleConsumer, Object[] elements)
	{
		this.capacity = capacity;
		this.singleConsumer = singleConsumer;
		this.state = new AtomicReference<>(new State(elements, false, false));
	}

	/**
	 * 0: added, 1: this node is full or frozen and the caller moves on to next(), 2: closed.
	 */
	int add(E element)
	{
		while(true)
		{
			State s = state.get();
			if(s.closed)
			{
				return 2;
			}
			if(s.frozen)
			{
				return 1;
			}
			if(s.elements.length >= capacity)
			{
				// A full node freezes itself, so its successor takes every later element.
				state.compareAndSet(s, new State(s.elements, true, false));
				// Re-read either way: if the CAS lost to a removal there may be room again, and
				// the loop adds.
				continue;
			}
			// Copy-on-write: each add copies the array, so a published State's array never
			// changes.
			Object[] elements = Arrays.copyOf(s.elements, s.elements.length + 1);
			elements[s.elements.length] = element;
			if(state.compareAndSet(s, new State(elements, false, false)))
			{
				return 0;
			}
		}
	}

	/**
	 * True when this node took the close, false when it is frozen and the close belongs to its
	 * successor.
	 */
	boolean close()
	{
		while(true)
		{
			State s = state.get();
			if(s.frozen)
			{
				return false;
			}
			// Closing twice still returns true.
			if(s.closed || state.compareAndSet(s, new State(s.elements, false, true)))
			{
				return true;
			}
		}
	}

	/**
	 * Freezes this node and returns its successor, made once, holding the remaining elements in
	 * order; a node that was full hands on twice its room.
	 */
	QueueNode<E> next()
	{
		State s;
		do
		{
			s = state.get();
		}
		while(!s.frozen && !state.compareAndSet(s, new State(s.elements, true, s.closed)));
		// Example: capacity 4 with 4 elements gives a successor of room 8; with 2 elements it
		// keeps room 4.
		int room = s.elements.length >= capacity ? capacity * 2 : capacity;
		// Only the first CAS installs a node; racing callers build spares that are dropped and all
		// return the same successor.
		successor.compareAndSet(null, new QueueNode<>(room, singleConsumer, s.elements));
		return successor.get();
	}

	int size()
	{
		return state.get().elements.length;
	}

	/**
	 * The first element, null when empty, FROZEN when this node is frozen.
	 */
	Object removeFirst()
	{
		while(true)
		{
			State s = state.get();
			if(s.frozen)
			{
				return FROZEN;
			}
			if(s.elements.length == 0)
			{
				return null;
			}
			Object[] rest = Arrays.copyOfRange(s.elements, 1, s.elements.length);
			// The closed flag is carried over so a removal never reopens a closed node.
			if(state.compareAndSet(s, new State(rest, false, s.closed)))
			{
				return s.elements[0];
			}
		}
	}
}
