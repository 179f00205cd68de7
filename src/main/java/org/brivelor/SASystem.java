/*
 * Hosts control loops as behaviours of a JADE agent and manages them through text commands carried
 * in ACL messages. The ReceiveCommand cyclic behaviour, installed in setup, parses each message's
 * content with Commons CLI and dispatches on the first word. It can load a control loop from a
 * classpath through CLLoader or by reflection, remove one, change its priority, activate or
 * passivate its root component, or edit its list of conflict resources. Loaded loops are recorded
 * in clTable. componentRepository separately groups components by service type for lookup, and
 * classLoaderRepository holds the per-loop class loaders that rmCL discards.
 */
package org.brivelor;

import jade.content.lang.sl.SLCodec;
import jade.core.Agent;
import jade.core.behaviours.CyclicBehaviour;
import jade.lang.acl.ACLMessage;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public abstract class SASystem extends Agent {

  /**
   * Constant true, so every debug print and the System.gc request in rmCL always run.
   */
  private static final boolean isDebugMode = true;
  /**
   * Maps each service type to every component registered under it, in registration order;
   * duplicates are kept.
   */
  protected Map<String, List<ComponentBehaviour>> componentRepository;
  protected Map<String/*object name*/, Object/*value of object*/> dataTable = new IgnoreCaseHashMap<>();
  
  /**
   * Class loaders keyed by control loop name; rmCL removes the entry and calls remove on the
   * loader it held.
   */
  public Map<String, CLLoader> classLoaderRepository;
  /**
   * Weak reference to the last control loop removed by rmCL, used to test whether it is still
   * reachable after its strong references are dropped.
   */
  public WeakReference<Object> clWR;
  
  /**
   * Registry of loaded control loops with their fully qualified name, root component, priority and
   * conflict resources, filled by addCL and addCLInfo.
   */
  protected CLTable clTable;

  public SASystem() {
    super();
    componentRepository = new IgnoreCaseHashMap<>();
    clTable = new CLTable();
    classLoaderRepository = new IgnoreCaseHashMap<>();
  }

  /**
   * The command listener is added before the SL codec is registered; an exception from any step is
   * printed and skips the steps after it, without being rethrown.
   */
  protected void setup() {
    try {
      super.setup();
      addBehaviour(new ReceiveCommand(this));

      // Register the SL content language
      getContentManager().registerLanguage(new SLCodec(), "fipa-sl");

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The component is passivated before it is handed to the scheduler, so it is added in passive
   * state.
   */
  public void standBy(ComponentBehaviour comp) {
    comp.passivate();
    addBehaviour(comp);
  }

  /**
   * The list for a service type is created on its first registration; the same component can be
   * added more than once.
   */
  public void registerComponent(String serviceType, ComponentBehaviour compB) {
    List<ComponentBehaviour> compList = componentRepository.get(serviceType);
    if (compList == null) {
      compList = new ArrayList<ComponentBehaviour>();
      componentRepository.put(serviceType, compList);
    }
    compList.add(compB);
  }

  /**
   * Returns the stored list itself, or null for an unregistered type, so changes made by the
   * caller change the repository.
   */
  public List<ComponentBehaviour> findService(String serviceType) {
    return componentRepository.get(serviceType);
  }

  /**
   * Scans every service list and returns the first component whose name matches ignoring case,
   * skipping unnamed ones; returns null when none matches. targetCompName must be non-null because
   * it is lowercased.
   */
  public ComponentBehaviour findComponent(String targetCompName) {
    Set<String> map_key = componentRepository.keySet();
    Iterator<String> i = map_key.iterator();
    while (i.hasNext()) {
      List<ComponentBehaviour> compList = componentRepository.get(i.next());
      Iterator<ComponentBehaviour> j = compList.iterator();
      while (j.hasNext()) {
        ComponentBehaviour tmpComp = j.next();
        if ((tmpComp.name != null) && tmpComp.name.toLowerCase().equals(targetCompName.toLowerCase())) {
          return tmpComp;
        }
      }
    }
    return null;
  }

  /**
   * Builds a new list of the other components under compB's service type, comparing names exactly
   * and case-sensitively. The service type must already be registered and every component in its
   * list must have a name, otherwise this throws NullPointerException.
   */
  public List<ComponentBehaviour> findAnotherService(ComponentBehaviour compB) {
    String serviceType = compB.serviceType;
    List<ComponentBehaviour> returnCompList = new ArrayList<ComponentBehaviour>();
    List<ComponentBehaviour> allCompList = componentRepository.get(serviceType);
    Iterator<ComponentBehaviour> i = allCompList.iterator();
    while (i.hasNext()) {
      ComponentBehaviour tmpComp = i.next();
      if (!tmpComp.name.equals(compB.name)) {
        returnCompList.add(tmpComp);
      }
    }
    return returnCompList;
  }

  class ReceiveCommand
      extends
        CyclicBehaviour {

    public ReceiveCommand(SASystem agent) {
      super(agent);
    }

    /**
     * Any failure inside is caught at the end and printed, including an unparseable -p value or a
     * command naming an unknown loop, so the cyclic behaviour survives and only that message is
     * lost.
     */
    public void action() {
      try {
        ACLMessage receive = receive();
        if (receive != null) {
          if (isDebugMode) System.out.println("Receive request!!!!");
          String inputCommand = receive.getContent();

          if (isDebugMode) System.out.println("Simple Content: " + receive.getContent());

          // Content is split on single spaces, so an option value cannot contain spaces. The first
          // token selects the command and the whole token array, command included, goes to the
          // parser. Example: "addCL -n loopA -fqn a.b.LoopA -p 5 -conf cam,arm" gives clName
          // loopA, fqn a.b.LoopA, priority 5 and confs [cam, arm].
          String[] dividedCommand = inputCommand.split(" ");
          String mainCommand = dividedCommand[0];
          String[] optionStrings = Arrays.copyOfRange(dividedCommand, 1, dividedCommand.length);
          String clName = null;
          String fqn = null;
          String classpath = null;
          // Empty by default, so addConf and rmConf without -conf change nothing.
          String confs[] = new String[0];
          // Priority used when -p is absent.
          int priority = 100;
          List<String> confResourcesList = null;

          Options options = new Options();
          options.addOption("p", true, "Priority"); // true means argument is a must.
          options.addOption("n", true, "CL name");
          options.addOption("fqn", true, "FQN (Fully Qualified Name)");
          options.addOption("path", true, "classpath");
          options.addOption("conf", true, "conflict resources");

          CommandLineParser parser = new BasicParser();
          // Parse a given option to CommandLine.
          CommandLine commandLine = null;
          try {
            commandLine = parser.parse(options, dividedCommand);
          }
          catch (ParseException e) {
            // The message has already been taken from the queue, so a parse error drops the
            // command.
            System.err.println("Argument parser error");
            return;
          }
          // Read options
          if (commandLine.hasOption("n")) {
            clName = commandLine.getOptionValue("n");
            if (isDebugMode) System.out.println("CL name: " + clName);
          }

          if (commandLine.hasOption("fqn")) {
            fqn = commandLine.getOptionValue("fqn");
            if (isDebugMode) System.out.println("FQN: " + fqn);
          }

          if (commandLine.hasOption("path")) {
            classpath = commandLine.getOptionValue("path");
            if (isDebugMode) System.out.println("classpath: " + classpath);
          }

          if (commandLine.hasOption("p")) {
            priority = Integer.parseInt(commandLine.getOptionValue("p"));
            if (isDebugMode) System.out.println("Priority: " + priority);
          }

          if (commandLine.hasOption("conf")) {
            confResourcesList = new ArrayList<String>();
            if (isDebugMode) System.out.println("Conflict resources: ");
            // Split on commas with no trimming, so "cam, arm" yields " arm" with a leading space.
            confs = commandLine.getOptionValue("conf").split(",");
            for (String conf : confs) {
              if (isDebugMode) System.out.print(conf + "\t");
              confResourcesList.add(conf);
            }
            if (isDebugMode) System.out.println();
          }

          ComponentBehaviour cl = null;
          // The command branches are independent if statements; a main command matching none of
          // them is parsed and then ignored.
          if (mainCommand.equals("addCL")) {

            if (isDebugMode) System.out.println("++++ ADD CL: " + clName + " ++++");

            // With -path the class comes from a CLLoader over that classpath; otherwise fqn must
            // name a class reachable by Class.forName that has a public constructor taking an
            // SASystem.
            if (classpath != null) {
              // Create a cl class-loader and load the target CL.
              CLLoader ucLoader = new CLLoader(classpath);

              cl = ucLoader.loadCL(fqn, ((SASystem)myAgent));
            }
            else {
              try {
                Class[] classes = {SASystem.class};
                Constructor<?> constructor = Class.forName(fqn).getConstructor(classes);
                Object[] param = {myAgent};
                cl = (ComponentBehaviour)constructor.newInstance(param);
              }
              catch (Exception e) {
                e.printStackTrace();
                // Reflection wraps an exception thrown by the constructor, so its cause is printed
                // as well.
                Throwable throwable = e.getCause();
                if (throwable != null) {
                  throwable.printStackTrace();
                }
              }
            }

            if (cl != null) {
              addBehaviour(cl);
              // The entry starts at Integer.MAX_VALUE and is then overwritten by the parsed
              // priority unless it is 0. Example: no -p gives 100, -p 7 gives 7, and -p 0 leaves
              // Integer.MAX_VALUE.
              clTable.addCLInfo(clName, fqn, cl, Integer.MAX_VALUE, confResourcesList);
              if (priority != 0) {
                CLInfo clInfo = clTable.getCLInfo(clName);
                clInfo.setPriority(priority);
              }
              if (isDebugMode) clTable.printAllCLs();

            }
            else {
              System.err.println("Error in addCL: " + clName + " can't be loaded.");
            }
          }

          if (mainCommand.equals("rmCL")) {

            if (isDebugMode) System.out.println("++++ REMOVE CL: " + clName + " ++++");

            cl = getCL(clName);
            if (cl == null) {
              System.err.println("Error in rmCL: " + clName + " isn't registered.");
              return;
            }
            // The loop is passivated and terminated before it leaves the scheduler and the table.
            cl.passivate();
            cl.terminate();
            removeBehaviour(cl);
            clTable.removeCLInfo(clName);
            if (isDebugMode) clTable.printAllCLs();

            clWR = new WeakReference<Object>(cl);
            if (clWR.get() == null) {
              if (isDebugMode) System.out.println("cl has already been unloaded.");
            }
            // Dropping the local strong reference lets the loop be collected once nothing else
            // holds it.
            cl = null;

            // CL class-loader
            CLLoader loader = classLoaderRepository.get(clName);
            classLoaderRepository.remove(clName);
            if (loader != null) {
              loader.remove();
              loader = null;
            }

            if (isDebugMode) System.gc();

            // If the weak reference still resolves after the references are dropped and collection
            // was requested, removal is handed to a RemoveCL behaviour.
            if (clWR.get() != null) {
              RemoveCL removeCL = new RemoveCL((SASystem)myAgent);
              addBehaviour(removeCL);
            }
            else {
              if (isDebugMode) System.out.println("cl has already been unloaded.");
            }

          }

          if (mainCommand.equals("setPri")) {
            if (isDebugMode) System.out.println("++++ SET PRIORITY: " + clName + " ++++");
            CLInfo clInfo = clTable.getCLInfo(clName);
            // An unknown name is only reported in debug output; nothing changes.
            if (clInfo == null) {
              if (isDebugMode) System.out.println("Evolution ERROR: Can't find the control loop " + clName);
            }
            else {
              clInfo.setPriority(priority);
            }
            if (isDebugMode) clTable.printAllCLs();
          }

          // clTable must hold an entry for clName, otherwise the NullPointerException ends the
          // command in the outer catch; the same holds for passivateCL, addConf and rmConf.
          if (mainCommand.equals("activateCL")) {
            if (isDebugMode) System.out.println("++++ ACTIVATE CL: " + clName + " ++++");
            clTable.getCLInfo(clName).getRootComp().activate();
          }

          if (mainCommand.equals("passivateCL")) {
            if (isDebugMode) System.out.println("++++ PASSIVATE CL: " + clName + " ++++");
            clTable.getCLInfo(clName).getRootComp().passivate();
          }

          // Each -conf name is appended unless an equal string is already listed. Because the
          // check runs against the growing list, a name repeated in one command is added once.
          // Example: list [cam] with -conf cam,arm,arm ends as [cam, arm].
          if (mainCommand.equals("addConf")) {
            if (isDebugMode) System.out.println("++++ ADD Conflict objects: " + clName + " ++++");
            List<String> confList = clTable.getCLInfo(clName).getConfResources();
            for (int i = 0; i < confs.length; i++) {
              boolean isRegistered = false;
              String conf = confs[i];
              for (int j = 0; j < confList.size(); j++) {
                if (confList.get(j).equals(conf)) {
                  isRegistered = true;
                }
              }
              if (isRegistered) {
                if (isDebugMode) System.out.println("\tConflict object " + conf + " has been already resigtered.");
              }
              else {
                confList.add(confs[i]);
              }
            }
            if (isDebugMode) clTable.printAllCLs();
          }

          // Every occurrence of each named resource is removed. Example: [cam, arm, cam] with
          // -conf cam ends as [arm].
          if (mainCommand.equals("rmConf")) {
            if (isDebugMode) System.out.println("++++ REMOVE Conflict objects: " + clName + " ++++");
            List<String> confList = clTable.getCLInfo(clName).getConfResources();
            for (int i = 0; i < confs.length; i++) {
              String conf = confs[i];
              for (int j = 0; j < confList.size(); j++) {
                if (confList.get(j).equals(conf)) {
                  if (isDebugMode) System.out.println("\tRemove conflict object " + conf);
                  confList.remove(j--); // the next entry moves into j
                }
              }
            }
            if (isDebugMode) clTable.printAllCLs();
          }

        }
        else {
          block();
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Debug-only log line naming this agent, the sender's local name and the whole message.
   */
  public void printReceivedCommand(ACLMessage receive) {
    if (isDebugMode) System.out.println(this.getLocalName() + " got a command from "
                                        + receive.getSender().getLocalName() + ">>" + receive);
  }

  public CLTable getCLTable() {
    return clTable;
  }

  public void addCLInfo(String name, String fqn, ComponentBehaviour cb, int pri, List<String> confList) {
    clTable.addCLInfo(name, fqn, cb, pri, confList);
  }

  /**
   * Returns null when no entry exists for clName, otherwise that loop's root component.
   */
  public ComponentBehaviour getCL(String clName) {
    if (clTable.getCLInfo(clName) == null) return null;
    return clTable.getCLInfo(clName).getRootComp();
  }

  public boolean canActivate(String name) {
    return clTable.canActivate(name);
  }
  
  /**
   * Returns the control loops with a lower priority than the named one.
   * @param name
   * @return the list of control loops
   */
  public List<ComponentBehaviour> getLowerPriorityCLs(String name) {
    return clTable.getLowerPriorityCLs(name);
  }

}
