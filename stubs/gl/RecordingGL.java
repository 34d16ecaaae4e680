// Stand-in for the GPU renderer: not OpenGL. A GL11 (and so GL10) whose every call is recorded as
// "name(arguments)" and draws nothing; glGenTextures hands out the names 1, 2, 3 and so on.
package gl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public final class RecordingGL {
	public final List<String> calls = new ArrayList<String>();
	public final GL11 gl;
	private int lastTexture = 0;

	public RecordingGL() {
		gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					StringBuilder call = new StringBuilder(method.getName()).append('(');
					for (int i = 0; args != null && i < args.length; i++) {
						call.append(i == 0 ? "" : ", ");
						boolean plain = args[i] == null || args[i] instanceof Number || args[i] instanceof Boolean;
						call.append(plain ? String.valueOf(args[i]) : args[i].getClass().getSimpleName());
					}
					calls.add(call.append(')').toString());
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = ++lastTexture;
						}
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) {
						return false;
					}
					// Every query answers false, 0 or null whatever was set before, unlike OpenGL,
					// which reports its actual state.
					return type.isPrimitive() && type != void.class ? 0 : null;
				});
	}
}
