/*
 * Lock-free queue front that keeps the current QueueNode in the volatile _cur field and replaces
 * it by compare-and-set. add, close and removeFirst each work on the node they read; when that
 * node cannot serve the call, they try to advance _cur to cur.next() and loop.
 */
package queue;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ConcurrentQueue<E>
{
	private static final AtomicReferenceFieldUpdater updater;
	private volatile Object _cur;

	static
	{
		updater = AtomicReferenceFieldUpdater.newUpdater(ConcurrentQueue.class, Object.class, "_cur");
	}

	public ConcurrentQueue(boolean singleConsumer)
	{
		super();
		_cur = new QueueNode(8, singleConsumer);
	}

	public final boolean add(E element)
	{
		while(true)
		{
			var cur = (QueueNode<E>) updater.get(this);
			// 0: added, 1: advance to the next node and retry, 2: rejected
			int result = cur.add(element);
			if(result == 0)
			{
				return true;
			}
			else
			{
				if(result == 1)
				{
					// The swap fails when another thread has already advanced _cur; the loop then
					// rereads the field, so a lost race costs only a retry.
					updater.compareAndSet(this, cur, cur.next());
					continue;
				}
				else if(result == 2)
				{
					return false;
				}
				else
				{
					continue;
				}
			}
		}
	}

	public final void close()
	{
		while(true)
		{
			var cur = (QueueNode<E>) updater.get(this);
			if(cur.close())
			{
				return;
			}
			updater.compareAndSet(this, cur, cur.next());
		}
	}

	public final int size()
	{
		return ((QueueNode<E>) updater.get(this)).size();
	}

	public final E removeFirst()
	{
		while(true)
		{
			var cur = (QueueNode<E>) updater.get(this);
			var res = cur.removeFirst();
			if(res != QueueNode.FROZEN)
			{
				return (E) res;
			}
			updater.compareAndSet(this, cur, cur.next());
		}
	}
}
