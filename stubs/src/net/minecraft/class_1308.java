// Stand-in for the game's mob (not the game's code): a leashable entity.
package net.minecraft;

public class class_1308 extends class_1297 implements class_9817 {
	private class_1297 holder;

	public class_1308(class_1937 world) {
		super(new class_1299<>(), world);
	}

	@Override
	public class_1297 method_60952() {
		return holder;
	}

	@Override
	public boolean method_60953() {
		return holder != null;
	}

	@Override
	public void method_60964(class_1297 holder, boolean sendPacket) {
		this.holder = holder;
	}

	@Override
	public void method_65894() {
		holder = null;
	}
}
