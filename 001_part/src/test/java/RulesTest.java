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
		// a last turn without its blank keeps its place, with and without embedded ops
		assertEquals("B1< ", new AcubeOp("z", "F1> B1<", 3).turn[1].turnStr);
		assertEquals(2, new AcubeOp("w", "F1> B1<", 3, ops).turnLen);
		try {
			new AcubeOp("y", "(Missing)", 3, ops);
			fail("an unknown embedded op must abort");
		} catch (InternalError expected) {
		}
	}

	/** The setup check compares each cell's home colour id with the one its stickers give. */
	@Test
	public void cellColourIdsMatchTheirStickers() {
		for (int id = 0; id < 27; id++) {
			AcubeLet let = new AcubeLet(id, 3);
			let.cubeLetInit(id / 9 + .5, id / 3 % 3 + .5, id % 3 + .5, true);
			assertEquals("cell " + id, let.naturalColorId(), let.setColorId());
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
