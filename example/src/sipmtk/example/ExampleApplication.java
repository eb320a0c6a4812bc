package sipmtk.example;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

/**
 * The example host: starts one job of the plug-ins per sub-command, doing the host's part and no more.
 * <pre>
 * check [--offering ID] [--installed ID,...] [--selected ID,...] [--prerequisites] [--not-install]
 * workbench &lt;model file&gt; [--select &lt;qualified name&gt;]
 * transform &lt;transformation id&gt; &lt;source&gt; &lt;target&gt; [key=value ...]
 * template &lt;new model file&gt; [&lt;template id&gt;]
 * </pre>
 */
public class ExampleApplication implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		if (args == null || args.length == 0) {
			System.err.println("usage: check ..."); //$NON-NLS-1$
			return Integer.valueOf(2);
		}
		String command = args[0];
		String[] rest = Arrays.copyOfRange(args, 1, args.length);
		if ("check".equals(command)) { //$NON-NLS-1$
			printStatus(CheckCommand.run(rest));
			return IApplication.EXIT_OK;
		}
		if ("workbench".equals(command)) { //$NON-NLS-1$
			return WorkbenchCommand.run(rest);
		}
		if ("transform".equals(command)) { //$NON-NLS-1$
			return TransformCommand.run(rest);
		}
		if ("template".equals(command)) { //$NON-NLS-1$
			return TemplateCommand.run(rest);
		}
		System.err.println("unknown sub-command " + command); //$NON-NLS-1$
		return Integer.valueOf(2);
	}

	/**
	 * Prints a status: severity, plug-in id and message.
	 * @param status the status
	 */
	static void printStatus(IStatus status) {
		String[] names = { "OK", "INFO", "WARNING", "", "ERROR", "", "", "", "CANCEL" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$
		System.out.println("STATUS " + names[status.getSeverity()] + " " + status.getPlugin() + ": " + status.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public void stop() {
	}
}
