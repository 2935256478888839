package standin;

import java.awt.image.BufferedImage;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Java agent that mends MicroEmulator 2.0.4's drawRGB, which copies pixels into the screen image
 * without blending them by their alpha, as a phone does. In J2SEDisplayGraphics.drawRGB it turns
 * the calls to BufferedImage.setRGB into calls to setRGB below, which draws source-over.
 *
 * Usage: java -javaagent:agent.jar ... (manifest: Premain-Class: standin.BlendingAgent)
 */
public class BlendingAgent implements ClassFileTransformer {
	private static final String TARGET = "org/microemu/device/j2se/J2SEDisplayGraphics";

	public static void premain(String args, Instrumentation inst) {
		inst.addTransformer(new BlendingAgent());
	}

	public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
			ProtectionDomain domain, byte[] bytes) {
		if (!TARGET.equals(name)) return null;
		ClassReader reader = new ClassReader(bytes);
		ClassWriter writer = new ClassWriter(reader, 0);
		reader.accept(new ClassAdapter(writer) {
			public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
				MethodVisitor mv = super.visitMethod(access, method, desc, signature, exceptions);
				if (!"drawRGB".equals(method)) return mv;
				return new MethodAdapter(mv) {
					public void visitMethodInsn(int opcode, String owner, String called, String calledDesc) {
						if (opcode == Opcodes.INVOKEVIRTUAL && "java/awt/image/BufferedImage".equals(owner)
								&& "setRGB".equals(called) && "(IIII[III)V".equals(calledDesc)) {
							super.visitMethodInsn(Opcodes.INVOKESTATIC, "standin/BlendingAgent", "setRGB",
									"(Ljava/awt/image/BufferedImage;IIII[III)V");
						} else {
							super.visitMethodInsn(opcode, owner, called, calledDesc);
						}
					}
				};
			}
		}, 0);
		return writer.toByteArray();
	}

	/** BufferedImage.setRGB, but each pixel drawn over the image by its alpha. */
	public static void setRGB(BufferedImage image, int x, int y, int w, int h, int[] rgb, int offset, int scan) {
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int px = x + col, py = y + row;
				int s = rgb[offset + row * scan + col];
				int a = s >>> 24;
				// Pixels outside the image are skipped, where BufferedImage.setRGB may throw;
				// fully transparent ones leave the image unchanged.
				if (a == 0 || px < 0 || py < 0 || px >= image.getWidth() || py >= image.getHeight()) continue;
				int d = image.getRGB(px, py);
				int out = (a + (d >>> 24) * (255 - a) / 255) << 24;
				for (int shift = 0; shift < 24; shift += 8) {
					out |= (((s >> shift & 0xff) * a + (d >> shift & 0xff) * (255 - a)) / 255) << shift;
				}
				image.setRGB(px, py, out);
			}
		}
	}
}
