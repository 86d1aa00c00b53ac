/*
 * Tests the queue's ordering, its close behaviour and its behaviour under concurrent producers.
 * One thread must get back 20 elements in the order added, then null once empty; after close, add
 * returns false while what is already queued still comes out in order. Four producer threads add
 * disjoint ranges while the test thread removes, checking that nothing repeats, nothing is lost
 * and each producer's order holds.
 */
package queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ConcurrentQueueTest
{
    @Test
    public void keepsOrderPastTheFirstNode()
    {
        ConcurrentQueue<Integer> queue = new ConcurrentQueue<>(true);
        for(int i = 0; i < 20; i++)
        {
            assertTrue(queue.add(i));
        }
        assertEquals(20, queue.size());
        for(int i = 0; i < 20; i++)
        {
            assertEquals(Integer.valueOf(i), queue.removeFirst());
        }
        assertNull(queue.removeFirst());
    }

    @Test
    public void closeRejectsAddsButHandsOutWhatIsLeft()
    {
        ConcurrentQueue<String> queue = new ConcurrentQueue<>(true);
        for(int i = 0; i < 9; i++)
        {
            queue.add("e" + i);
        }
        queue.close();
        assertFalse(queue.add("late"));
        for(int i = 0; i < 9; i++)
        {
            assertEquals("e" + i, queue.removeFirst());
        }
        assertNull(queue.removeFirst());
    }

    @Test
    public void producersLoseAndRepeatNothing() throws Exception
    {
        ConcurrentQueue<Integer> queue = new ConcurrentQueue<>(true);
        int producers = 4;
        int each = 5000;
        List<Thread> threads = new ArrayList<>();
        for(int p = 0; p < producers; p++)
        {
            int base = p * each;
            Thread thread = new Thread(() -> {
                for(int i = 0; i < each; i++)
                {
                    queue.add(base + i);
                }
            });
            threads.add(thread);
            thread.start();
        }
        Set<Integer> seen = new HashSet<>();
        int[] lastOfProducer = new int[producers];
        Arrays.fill(lastOfProducer, -1);
        // removeFirst gives null while producers lag behind, so the loop retries until every value
        // has been seen.
        while(seen.size() < producers * each)
        {
            Integer value = queue.removeFirst();
            if(value == null)
            {
                continue;
            }
            assertTrue("repeated " + value, seen.add(value));
            // Each producer's own elements come out in the order it added them.
            assertTrue(value % each > lastOfProducer[value / each]);
            // value / each picks the producer and value % each the position: with each at 5000,
            // 10003 is producer 2's element 3.
            lastOfProducer[value / each] = value % each;
        }
        for(Thread thread : threads)
        {
            thread.join();
        }
        assertNull(queue.removeFirst());
    }
}
