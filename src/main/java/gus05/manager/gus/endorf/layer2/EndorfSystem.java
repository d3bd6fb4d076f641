/*
 * Holds the global state of an application in static fields: argument list, registry maps,
 * redirected output streams, event supports and logging counters. init must run before anything
 * else, since every map, stream and support stays null until then. A run goes init, then start,
 * which fires startSupport, then exit, which fires exitSupport and finalTasks and ends the JVM.
 * Lookups of internal objects can be redirected through the mapping map to Endorf.provideResource.
 * Every log line goes through printInfo and carries the time, phase and running error count.
 */
package gus05.manager.gus.endorf.layer2;

import gus05.framework.core.Entity;
import gus05.framework.features.Register;
import gus05.framework.tools.DefaultSupport;
import gus05.manager.gus.endorf.layer1.Endorf;
import gus05.manager.gus.endorf.layer1.EndorfManager;
import gus05.manager.gus.endorf.layer1.Source;
import gus05.manager.gus.endorf.layer1.organs.ResourceProvider;
import gus05.manager.gus.endorf.layer2.datasupport.SupportList;
import gus05.manager.gus.endorf.layer2.datasupport.SupportMap;
import gus05.manager.gus.endorf.layer2.errorsupport.ErrorSupport;
import gus05.manager.gus.endorf.layer2.featuresupport.FeatureSupport;
import gus05.manager.gus.endorf.layer2.printstream.PrintStream1;
import gus05.manager.gus.endorf.layer2.printstream.PrintStreamErr;
import gus05.manager.gus.endorf.layer2.printstream.PrintStreamOut;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

public class EndorfSystem {
  
  // PARAMETERS: object and args represent this application
  public static final String PARAM_APPARGS="app.args";//app arguments (main(String[] args))
  public static final String PARAM_APPOBJECT="app.object";//the object that represent this application
  public static final String PARAM_APPSTARTDATE="app.startdate";//start date of this application
  public static final String PARAM_APPNAME="app.name";//name of this application
  
  // INTERNAL MAP/LIST
  public static final String INTERNAL_MAP_INTERNAL="app.internalmap";//map with internal data
  public static final String INTERNAL_MAP_PROVIDERS="app.providersmap";//internal providers map
  public static final String INTERNAL_MAP_CLASSENTITY="app.entityclassmap";//class entity map
  public static final String INTERNAL_MAP_PROPERTIES="app.prop.map";//application properties
  public static final String INTERNAL_LIST_START="app.start.list";//start list
  public static final String INTERNAL_MAP_CALLMAPPING="app.mapping";//call mapping
  /**
   * init does not store anything under this key. recordMapping looks it up and does nothing when
   * no object is registered there.
   */
  public static final String INTERNAL_OBJ_MAPPINGRECORDER="app.mappingrecorder";//mapping recorder
  public static final String INTERNAL_PRINTSTREAM_OUT="app.out";//application PrintStream out
  public static final String INTERNAL_SUPPORT_ERROR="app.supporterror";//internal error support
  public static final String INTERNAL_SUPPORT_FEATURE="app.supportfeature";//internal feature support
  public static final String INTERNAL_SUPPORT_START="app.supportstart";//this application start support
  public static final String INTERNAL_SUPPORT_EXIT="app.supportexit";//this application exit support
  
  // PROPERTIES
  public static final String PROPKEY_PRINTSTACKTRACE="app.debug.printstacktrace";
  public static final String PROPKEY_SYSTEMOUT="app.debug.systemout";
  
  // resource provider names
  public static final String RESOURCEPROVIDER_INTERNAL="internal";
  public static final String RESOURCEPROVIDER_ENTITY="entity";
  
  // names of internal/standard features
  public static final String FEATURENAME_EXECUTE="execute";
  public static final String FEATURENAME_FILTER="filter";
  public static final String FEATURENAME_FUNCTION="function";
  public static final String FEATURENAME_GIVE="give";
  public static final String FEATURENAME_PROVIDE="provide";
  public static final String FEATURENAME_REGISTER="register";
  public static final String FEATURENAME_RETRIEVE="retrieve";
  public static final String FEATURENAME_TRANSFORM="transform";
  public static final String FEATURENAME_GRAPHIC="graphic";
  public static final String FEATURENAME_SUPPORT_ADD="support_add";
  public static final String FEATURENAME_SUPPORT_REMOVE="support_remove";
  public static final String FEATURENAME_SUPPORT_LIST="support_list";
  public static final String FEATURENAME_RUN="run";

//----------------------------------------------------------------------------------------------------------------
  
  public static Date appStartDate;
  public static Object appObject;
  public static String[] appArgs;
  public static String appName;
  public static Map internalMap;//extra data (application time data, other)
  public static Map providerMap;
  public static Map entityMap;
  /**
   * Maps an internal name to a resource name. getInternal checks it before internalMap.
   */
  public static Map mapping;
  public static Map properties;
  public static List startList;
  public static PrintStream1 appOut;
  /**
   * Both wrap appOut, and init installs them as System.err and System.out, so ordinary prints go
   * through appOut.
   */
  public static PrintStreamErr err;
  public static PrintStreamOut out;
  public static ErrorSupport errorSupport;
  public static FeatureSupport featureSupport;
  
  public static DefaultSupport startSupport;
  public static DefaultSupport exitSupport;
  /**
   * Fired by exit after exitSupport, as the last step before the streams close.
   */
  public static DefaultSupport finalTasks;

  /**
   * Set by init when "debug" is one of the formatted arguments. It enables "D" lines and forces
   * stack traces.
   */
  public static boolean debug=false;
  public static boolean running=false;
  /**
   * Printed in every log line and changed only through changePhase.
   */
  public static int phase=0;
  
  /**
   * Matches names case-insensitively, so both "lib.jar" and "LIB.JAR" pass.
   */
  public static FileFilter jarFilter=new FileFilter() {
    public boolean accept(File file) {
      return file.getName().toLowerCase().endsWith(".jar");
    }
  };

  public static void init(Object appObject,Date appStartDate,String appName,String[] args) {
    EndorfSystem.appStartDate=appStartDate;
    EndorfSystem.appObject=appObject;
    EndorfSystem.appName=appName;
    // Must come before hasArg("debug") and printDebugInfo_App, because both read appArgs.
    formatArgs(args);
    
    internalMap=new SupportMap("internalMap");
    providerMap=new SupportMap("providerMap");
    entityMap=new SupportMap("entityMap");
    mapping=new SupportMap("mapping");
    properties=new SupportMap("properties");
    startList=new SupportList("startList");

    //general support
    errorSupport=new ErrorSupport();
    featureSupport=new FeatureSupport();
    
    //system out and system err
    appOut=new PrintStream1();
    err=new PrintStreamErr(appOut);
    out=new PrintStreamOut(appOut);
    // From here on, System.out and System.err output reaches appOut. This is why appOut is created
    // before the debug block prints anything.
    System.setErr(err);
    System.setOut(out);
    
    startSupport=new DefaultSupport();//supports->application start
    exitSupport=new DefaultSupport();//supports->application exit
    finalTasks=new DefaultSupport();//supports->EndorfSystem exit
    
    debug=hasArg("debug");
    
    if (debug) {
      appOut.println("DEBUG MODE ACTIVATED for application "+EndorfSystem.appName);
      appOut.println();
      printDebugInfo_Java();
      appOut.println();
      printDebugInfo_App(args);
      appOut.println();
      appOut.println();
    }
    
    //special object owned by the system (do not change)
    putInternal(INTERNAL_MAP_INTERNAL,internalMap);
    putInternal(INTERNAL_MAP_PROVIDERS,providerMap);
    putInternal(INTERNAL_MAP_CLASSENTITY,entityMap);
    putInternal(INTERNAL_MAP_CALLMAPPING,mapping);
    putInternal(INTERNAL_MAP_PROPERTIES,properties);
    putInternal(INTERNAL_LIST_START,startList);
    putInternal(INTERNAL_PRINTSTREAM_OUT,appOut);
    
    putInternal(INTERNAL_SUPPORT_ERROR,errorSupport);
    putInternal(INTERNAL_SUPPORT_FEATURE,featureSupport);
    putInternal(INTERNAL_SUPPORT_START,startSupport);
    putInternal(INTERNAL_SUPPORT_EXIT,exitSupport);
    
    putInternal(PARAM_APPOBJECT,appObject);
    putInternal(PARAM_APPSTARTDATE,appStartDate);
    putInternal(PARAM_APPNAME,appName);
    putInternal(PARAM_APPARGS,args);
  }
  
  private static void printDebugInfo_Java() {
    String runtimeVersion=System.getProperty("java.runtime.version");
    String home=System.getProperty("java.home");
    String os=System.getProperty("os.name");
    String osVersion=System.getProperty("os.version");
    String classPath=System.getProperty("java.class.path");
    String[] paths=classPath.split(File.pathSeparator);
    // When java.ext.dirs is unset, the default "" splits into one empty entry, so one dir line is
    // still printed.
    String extDirs=System.getProperty("java.ext.dirs","");
    String[] dirs=extDirs.split(File.pathSeparator);
    appOut.println(" Java Runtime Version: "+runtimeVersion);
    appOut.println(" Java Home Dir: "+home);
    appOut.println(" OS: "+os+" "+osVersion);
    appOut.println();
    appOut.println(" Java class path: "+paths.length+" path(s)");
    for (int i=0;i<paths.length;i++) {
      appOut.println("  -path"+i+"="+paths[i]);
    }
    appOut.println();
    appOut.println(" Java lib ext dirs: "+dirs.length+" dir(s)");
    for (int i=0;i<dirs.length;i++) {
      File dir=new File(dirs[i]);
      appOut.println("  -dir"+i+": "+dir.getAbsolutePath());
      if (!dir.exists()) {
        appOut.println("   -does not exist !!");
      }
      else {
        File[] jars=dir.listFiles(jarFilter);
        for (int j=0;j<jars.length;j++) {
          appOut.println("   -jar"+j+": "+jars[j].getName());
        }
      }
    }
  }

  /**
   * Prints the raw arguments and then the formatted ones, so differences in how they were split
   * can be seen side by side.
   */
  private static void printDebugInfo_App(String[] args) {
    //print app info
    appOut.println(" App name: "+appName);
    appOut.println(" App start date: "+yyyyMMdd_HHmmss.format(appStartDate));
    appOut.println(" App manager class: "+EndorfManager.class.getName());
    appOut.println(" App system class: "+EndorfSystem.class.getName());
    appOut.println(" App main class: "+appObject.getClass().getName());
    appOut.println();
    //print args
    appOut.println(" App args: "+args.length+" argument(s)");
    for (int i=0;i<args.length;i++) {
      appOut.println("  -arg"+i+"="+args[i]);
    }
    appOut.println();
    //print formatted args
    appOut.println(" App formatted args: "+appArgs.length+" argument(s)");
    for (int i=0;i<appArgs.length;i++) {
      appOut.println("  -arg"+i+"="+appArgs[i]);
    }
  }

//---------------------------------------------------------------------------------------

  public static void start() {
    running=true;
    d("start()","dispatching startSupport");
    startSupport.send(EndorfSystem.class,"start()");
  }

  /**
   * Order: exitSupport listeners, then finalTasks, then the run time in milliseconds, then appOut
   * is closed and the JVM ends with status 0. Nothing after System.exit runs.
   */
  public static void exit() {
    d("exit()","dispatching exitSupport");
    exitSupport.send(EndorfSystem.class,"exit()");
    d("exit()","dispatching finalTasks");
    finalTasks.send(EndorfSystem.class,"exit()");
    d("exit()","run time: "+fromStart());
    d("exit()","System.exit(0)");
    appOut.close();
    System.exit(0);
  }

//-----------------------------------------------------------------------------------------
  public static boolean isInternal(String name) {
    return internalMap.containsKey(name);
  }

  public static void putInternal(String name,Object obj) {
    internalMap.put(name,obj);
  }

  /**
   * A mapped name is resolved through Endorf.provideResource. If that throws, the error is logged,
   * which also raises errorNumber, and the value stored in internalMap is returned instead.
   */
  public static Object getInternal(String name) {
    if (mapping.containsKey(name)) {
      try {
        return Endorf.provideResource(null,(String)mapping.get(name));
      }
      catch (Exception ex) {
        e("getInternal(String)",new Exception(name+": "+ex));
      }
    }
    return internalMap.get(name);
  }
  
  /**
   * Goes through getInternal, so the recorder itself can be redirected by mapping. Failures,
   * including a ClassCastException when the stored object is not a Register, are logged and not
   * rethrown.
   */
  public static void recordMapping(String name,String toCall) {
    try {
      Register mappingRecorder=(Register)getInternal(EndorfSystem.INTERNAL_OBJ_MAPPINGRECORDER); // "app.mappingrecorder"
      if (mappingRecorder==null) return;
      mappingRecorder.register(name,toCall);
    }
    catch (Exception ex) {e("recordMapping(String,String)",ex);}
  }
//-----------------------------------------------------------------------------------------
  
  public static boolean isProvider(String name) {
    return providerMap.containsKey(name);
  }

  public static void putProvider(String name,ResourceProvider provider) {
    providerMap.put(name,provider);
  }

  public static ResourceProvider getProvider(String name) {
    return (ResourceProvider)providerMap.get(name);
  }

//-----------------------------------------------------------------------------------------
 
  public static boolean isEntity(String name) {
    return entityMap.containsKey(name);
  }
  
  public static void putEntityClass(String name,Class clazz) {
    entityMap.put(name,clazz);
  }
  
  public static Class getEntityClass(String name) {
    return (Class)entityMap.get(name);
  }

//-----------------------------------------------------------------------------------------
  
  public static boolean hasProperty(String name) {
    return properties.containsKey(name);
  }
  
  public static String getProperty(String name) {
    return (String)properties.get(name);
  }
  
  public static String getProperty(String name,String defaultValue) {
    return hasProperty(name)?getProperty(name):defaultValue;
  }
  
  public static void setProperty(String name,String value) {
    properties.put(name,value);
  }
  
  /**
   * An absent property gives true. A present one is true only if it equals "true" ignoring case,
   * so "TRUE" gives true and "yes" gives false.
   */
  public static boolean booleanProperty_true(String name) {
    if (!hasProperty(name)) return true;//default value
    String value=getProperty(name);
    return value.toLowerCase().equals("true");
  }

  /**
   * Same parsing as booleanProperty_true, except that an absent property gives false.
   */
  public static boolean booleanProperty_false(String name) {
    if (!hasProperty(name)) return false;//default value
    String value=getProperty(name);
    return value.toLowerCase().equals("true");
  }
  
  public static boolean printStackTrace() {
    return debug?true:booleanProperty_true(PROPKEY_PRINTSTACKTRACE);
  }

  public static boolean systemOutEnabled() {
    return debug?true:booleanProperty_true(PROPKEY_SYSTEMOUT);
  }
  
//-----------------------------------------------------------------------------------------------------
  
  public static void featureStart(Source source,Object target,String featureName,Object featureParams) {
    featureSupport.featureStart(source,target,featureName,featureParams);
  }
  
  public static void featureEnd(Source source,Object target,String featureName,Object featureParams) {
    featureSupport.featureEnd(source,target,featureName,featureParams);
  }
//-----------------------------------------------------------------------------------------------------
  public static SimpleDateFormat yyyyMMdd_HHmmss=new SimpleDateFormat("yyyyMMdd_HHmmss");
  
  public static String now() {
    return yyyyMMdd_HHmmss.format(new Date());
  }

  /**
   * Elapsed milliseconds since the date given to init. It needs init first, because appStartDate
   * is null before.
   */
  public static long fromStart() {
    return System.currentTimeMillis()-appStartDate.getTime();
  }

  /**
   * Joins the arguments with spaces and splits on ';'. For example {"a","b;c","debug"} becomes "a
   * b;c debug" and then ["a b","c debug"]. Limit -1 keeps trailing empty segments, so "x;" gives
   * ["x",""], and an empty args array gives one empty segment.
   */
  private static void formatArgs(String[] args) {
    StringBuilder buffer=new StringBuilder();
    //concat args to a single string
    for (int i=0;i<args.length;i++) {
      buffer.append(args[i]+" ");
    }
    //remove last space if buffer has content
    if (buffer.length()>0) buffer.deleteCharAt(buffer.length()-1);
    //convert ---> Standard Formatted App Arguments = Concatenated Args + Split(";",-1)
    appArgs=buffer.toString().split(";",-1);
  }

  /**
   * A whole formatted segment must match, ignoring case, with no trimming. {"debug"} and
   * {"x;Debug"} match "debug", but {"x","debug"} becomes the single segment "x debug" and does
   * not.
   */
  public static boolean hasArg(String arg) {
    arg=arg.toLowerCase();
    for (int i=0;i<appArgs.length;i++) {
      if (appArgs[i].toLowerCase().equals(arg)) return true;
    }
    return false;
  }

//-----------------------------------------------------------------------------------------------------
  
  public static void printInfo(String messageType,Object source,String method,String info) {
    // Format: time, phase, error count, [type], source@method: info.
    appOut.println(now()+" "+phase+" "+errorNumber+" ["+messageType+"] "+sourceName(source)+"@"+method+": "+info);
  }

  public static void printMessage(Object source,String method,String message) {
    printInfo("M",source,method,message);
  }

  public static void printWarning(Object source,String method,String message) {
    printInfo("W",source,method,message);
  }

  public static void printDebug(Object source,String method,String message) {
    if (debug) printInfo("D",source,method,message);
  }
  
  public static void changePhase(int newPhase) {
    phase=newPhase;
    appOut.println("---------------------phase "+phase+"---------------------");
  }

//-----------------------------------------------------------------------------------------------------
  
  private static int errorNumber=0;
  
  public static int getErrorNumber() {
    return errorNumber;
  }
  
  /**
   * The error goes to errorSupport first, wrapped as an Entity if needed. The count is raised
   * before printing, so the "E" line shows a total that includes this error.
   */
  public static void handleError(Object source,String method,Exception ex) {
    Entity sourceEntity=toEntity(source);
    errorSupport.handleError(sourceEntity,method,ex);
    errorNumber++;
    printInfo("E",source,method,displayException(ex));
    if (printStackTrace()) {
      appOut.println();
      ex.printStackTrace(appOut);
    }
  }

  /**
   * A plain java.lang.Exception shows only its message, so new Exception("x") prints "x", while an
   * IOException prints "java.io.IOException: x".
   */
  private static String displayException(Exception ex) {
    if (ex.toString().startsWith("java.lang.Exception")) return ex.getMessage();
    else return ex.toString();
  }

//-----------------------------------------------------------------------------------------------------
  
  public static String sourceName(Object sourceObj) {
    if (sourceObj==null) return "null";
    else if (sourceObj instanceof Source) return sourceObj.toString();
    else if (sourceObj instanceof Entity) return ((Entity)sourceObj).getName();
    else if (sourceObj instanceof Class) return ((Class)sourceObj).getSimpleName();
    else return sourceObj.getClass().getSimpleName();
  }

//----------------------------------------------------------------------
  
  public static Entity toEntity(Object sourceObj) {
    if (sourceObj instanceof Entity) return (Entity)sourceObj;
    return new Entity0(sourceObj);
  }

  /**
   * Lets a non-Entity source be passed to errorSupport, and gives it a name derived the same way
   * sourceName names classes and plain objects.
   */
  private static class Entity0 implements Entity {
    
    private Object obj;

    public Entity0(Object obj) {this.obj=obj;}
    
    public String getCreationDate() {return "****.**.**";}
    public String getName() {return obj instanceof Class ? ((Class)obj).getSimpleName() : obj.getClass().getSimpleName();}
    
  }

//-----------------------------------------------------------------------------------------------------
  
  public static void FATAL_ERROR(Object source,String method,String error) {
    printInfo("X",source,method,error);
    JOptionPane.showMessageDialog(null,sourceName(source)+"@"+method+"\n"+error,"FATAL ERROR",JOptionPane.ERROR_MESSAGE);
    if (!systemOutEnabled()) appOut.initPrintStream(System.out);
    System.exit(1);
  }
  
//---------------------utilities---------------------------------------------------------------------
  private static void w(String method,String warning) {printWarning(EndorfSystem.class,method,warning);}
  private static void d(String method,String debug) {printDebug(EndorfSystem.class,method,debug);}
  private static void e(String method,Exception ex) {handleError(EndorfSystem.class,method,ex);}
}
