import static org.junit.Assert.*;

import org.junit.Test;

/** The op strings that the games, the imports and the solver rest on. */
public class RulesTest {
	@Test
	public void opStringsExpandEmbeddedOpsAndInvert() {
		AcubeOp[] ops = new AcubeOp[3];
		ops[0] = new AcubeOp("A", "F1> B1<<", 3, ops);
		AcubeOp op = new AcubeOp("x", "(A)R1>", 3, ops);
		assertEquals(3, op.turnLen);
		assertEquals("R1> ", op.turn[2].turnStr);
		assertEquals("R1< B1>>F1< ", op.getInvOpStr());
		assertSame(op.turn[0], op.nextTurn(0));
		op.nextTurn(1);
		op.nextTurn(1);
		assertNull(op.nextTurn(1));
		try {
			new AcubeOp("y", "(Missing)", 3, ops);
			fail("an unknown embedded op must abort");
		} catch (InternalError expected) {
		}
	}

	@Test
	public void turnLettersSelectSlices() {
		Aturn inner = new Aturn("RM> ", 1, 4);
		assertEquals(2, inner.Nslice);
		assertEquals(1, inner.slice0N);
		Aturn whole = new Aturn("R*>>", 1, 3);
		assertEquals(3, whole.Nslice);
		assertEquals(2, whole.NqTurn);
		assertEquals(0, new AcubeOp("m", "RM> ", 2).turnLen); // no inner slice on a 2x2x2
	}
}
