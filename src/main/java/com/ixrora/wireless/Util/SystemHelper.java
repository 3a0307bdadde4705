/*
 * Static Android helpers that check whether a package is installed, check whether this app's
 * process is in the foreground, bring this app's task to the front, and check connectivity. The
 * class also holds two HTML documents as strings: a user service agreement and a privacy policy.
 * setTopApp only acts after isRunningForeground reports false. retryInternet runs
 * isNetworkAvailable each time Yes is pressed and opens itself again until a network is connected
 * or the user picks No. Nothing is cached, so every call asks the system services again.
 */
package com.ixrora.wireless.Util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixrora.wireless.R;
import com.ixrora.wireless.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Stateless apart from the two public static, non-final HTML strings at the bottom, which any
 * class can read or reassign.
 */
public class SystemHelper {
// 判断应用程序是否安装

    public static boolean appIsExist(Context context, String packageName) {
        // A blank name such as "   " trims to "" and returns false without asking the package
        // manager. The match below uses the untrimmed argument, so a name with surrounding spaces
        // is compared exactly as given.
        if (!"".equals(packageName.trim())) {
            // Flag 0 requests plain PackageInfo entries with no extra data. The scan is linear and
            // stops at the first entry whose package name is equal.
            Iterator<PackageInfo> iterator = context.getPackageManager().getInstalledPackages(0).iterator();

            while (iterator.hasNext()) {
                PackageInfo info = iterator.next();
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Does nothing when this app already has a foreground process. Otherwise it brings forward at
     * most one task: the first listed task whose top activity belongs to this package.
     */
    public static void setTopApp(Context context) {
        try {
            if (!isRunningForeground(context)) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // The argument caps the list at 100 tasks, so a task of this app outside that list
                // is never found.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
                Iterator<ActivityManager.RunningTaskInfo> iterator = tasks.iterator();

                while (iterator.hasNext()) {
                    ActivityManager.RunningTaskInfo info = iterator.next();
                    // The comparison is against the package of the task's top activity, not its
                    // base activity. The return after moving ends the search, so a second matching
                    // task is left where it is.
                    if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                        // MOVE_TASK_WITH_HOME brings the task forward with the home screen placed
                        // behind it, so leaving the task returns the user to home.
                        activityManager.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the foreground check, the task lookup or the move ends the call
            // quietly, so callers get no signal that nothing was moved.
            return;
        }
    }

    /**
     * True only when some running process both has foreground importance and carries this app's own
     * process name. An empty process list returns false.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();

        ActivityManager.RunningAppProcessInfo info;
        // Each pass checks for exhaustion before taking the next process, and the loop repeats
        // while either test fails. Only a process that is both IMPORTANCE_FOREGROUND and named
        // like this app's processName reaches the true return. A foreground process of another
        // app, or this app's process in the background, keeps the scan going.
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            info = iterator.next();
        } while (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || !info.processName.equals(context.getApplicationInfo().processName));

        return true;
    }

    /**
     * Reports true only when an active network exists and says it is connected. A false result
     * also shows a toast, so every caller gets that user-visible message without showing it
     * itself.
     */
    public static boolean isNetworkAvailable(Context cxt) {
        ConnectivityManager manager = (ConnectivityManager)
                cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean available = false; //活动的Network状态
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, and the null check turns that into false. A network that exists but is
        // still connecting also gives false.
        if (networkInfo != null && networkInfo.isConnected()) {
            available = true;
        }
        // The toast asks the user to open the network in the settings page, and it appears on
        // every false result, including each retry from the dialog.
        if (!available)
            ToastUtil.showToast("手机没有联网，请到设置页面 -> 打开网络");

        return available;
    }

    /**
     * Shows a dialog styled with R.style.AlertDialogStyle asking whether to continue. Yes repeats
     * the connectivity check. No closes the dialog without checking.
     */
    public static void retryInternet(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle("Internet!!")
                .setMessage("Do You want to play the game ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the network is up, the dialog closes. When it is not,
                        // isNetworkAvailable has already shown its toast, and a fresh dialog is
                        // built and shown, so the prompt keeps coming back until a check passes or
                        // No is chosen.
                        if(isNetworkAvailable(context))
                            dialog.dismiss();
                        else
                            retryInternet(context);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the dialog and nothing else follows, so the caller is
                        // not told which button was chosen.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * User service agreement as a complete HTML page in Chinese. It has a centred title and
     * sections on service contents, termination of service, disclaimers and contact details, laid
     * out with p, strong and br tags.
     */
    public static String strService = "<!DOCTYPE html> \n<html>\n<body>\n<div id='container'>\n    <div style=\"text-align: center;\">\n    </br>\n    <strong id='container-title'>用户服务协议</strong>\n    <p>针孔摄像头探测器（以下简称“我们”）在此特别提醒您（用户）在成为我们用户之前，请认真阅读本《针孔摄像头探测器用户服务协议》 （以下简称“协议”），确保您充分理解本协议中各条款。请您审慎阅读并选择接受或不接受本协议。除非您接受本协议所有条款，否则您无权注册、登录或使用本协议所涉服务。您的注册、登录、使用等行为将视为对本协议的接受，并同意接受本协议各项条款的约束。</p>\n    </div>\n    <strong>服务内容:</strong>\n     <p>1、扫描房间内隐藏的摄像头...</p>\n     <p>2、查看每个摄像头详细信息...</p>\n     <p>3、深度挖掘隐藏的无线设备...</p>\n     <p>4、分析房间内可疑无线设备...</p>\n    </br>\n    <strong>服务的终止:</strong>\n     <p>- 在下列情况下，针孔摄像头探测器有权终止向用户提供服务：</p>\n     <p>（1）在用户违反本服务协议相关规定时，针孔摄像头探测器有权终止向该用户提供服务。</p>\n     <p>（2）用户不得通过程序或人工方式进行对本APP破解及其它危害本APP的操作，若发现用户有该类行为，针孔摄像头探测器立即终止服务。</p>\n    </br>\n    <strong>免责与赔偿声明：</strong>\n     <p>- 1、请用户在使用过程中，对自己的账号密码妥善保管，不要告知他人，避免给您带来不必要的损失。2、本协议最终解释权针孔摄像头探测器所有。3、本协议从 2020年12月21日起适用</p>\n    </br>\n    <strong>如何联系我们:</strong>\n     <p>-  如果您对本协议有任何疑问、意见或建议，欢迎发送至support@detector-app.example与我们进行联系</p>\n    </br>\n</div>\n</body>\n</html>\n";
    /**
     * Privacy policy as a complete HTML page in Chinese, starting with a space before the doctype.
     * Its sections cover collected data and permissions, third-party SDKs, cookies, sharing,
     * protection, the user's rights, policy updates and contact details.
     */
    public static String strPrivate = " <!DOCTYPE html> \n<html>\n<body>\n<div id='container'>\n    <div style=\"text-align: center;\">\n    </br>\n    <strong id='container-title'>隐私权政策</strong>\n<p style=\"text-align:right\">最新版本生效日期：2021年09月21日</p>\n    </br>\n    <strong>应用名称:</strong>\n    <p>- 针孔摄像头探测器</p>\n    </br>\n    <strong>开发者名称:</strong>\n    <p>- 示例科技有限公司</p>\n    </br>\n    <p>针孔摄像头探测器（以下简称“我们”）深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠。我们致力于维持您对我们的信任，恪守以下原则，保护您的个人信息：权责一致原则、目的明确原则、选择同意原则、最少够用原则、确保安全原则、主体参与原则、公开透明原则等。同时，我们承诺，我们将按业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息。 请在使用我们的产品（或服务）前，仔细阅读并了解本《隐私权政策》。</p>\n    </div>\n    <strong>我们将收集您的哪些信息:</strong>\n    <p>- 我们在提供服务时，会储存和使用下列与您有关的信息。如果您拒绝提供相关信息，可能无法成功成为我们的用户或者无法享受相应的服务。\n创建账户</p>\n    <p>- 为保障为您正常提供相应服务，在您使用产品之前，需要开启以下权限：</p>\n    <p>- 读写您的SD卡中的内容（允许），您同意开启SD卡读写权限后，我们会存储应用数据的临时数据，不会上传到云端。</p>\n    </br>\n    <strong>后台获取【软件安装列表】:</strong>\n    <p>- 属于alipaySDK内部调用检测安全，（软件本身）并未使用。</p>\n    </br>\n    <strong>后台获取【MAC】信息目的和范围:</strong>\n    <p>- 我们会读取MAC信息，获取设备的类型，仅保存到手机本地，并不会上传到云端。</p>\n    </br>\n    <strong>后台获取【IMEI】信息目的和范围:</strong>\n    <p>- 我们会读取IMEI信息，保持数据的唯一性，仅保存到手机本地，并不会上传到云端。</p>\n    </br>\n    <strong>第三方SDK使用目的和范围:</strong>\n    <p>- 微信SDK 用于分享软件到朋友圈。</p>\n    <p>- 新浪微博SDK 用于分享软件到新浪微博。</p>\n    </br>\n    <strong>com.alipay SDK:</strong>\n    <p>- 用于应用软件内购支付系统调用，（阿里乘车码，阿里芝麻信用实名认证，芝麻认证）并未使用。</p>\n    </br>\n    <strong>我们如何收集您的个人信息:</strong>\n     <p>- Cookie 为确保网站正常运转，我们会在您的移动设备上存储名为 Cookie 的小数据文件。Cookie 通常包含标识符、站点名称以及一些号码和字符。借助于 Cookie，网站能够存储您的偏好或购物篮内的商品等数据。 我们不会将 Cookie 用于本政策所述目的之外的任何用途。您可根据自己的偏好管理或删除 Cookie。您可以清除计算机上保存的所有 Cookie，大部分网络浏览器都设有阻止 Cookie 的功能。但如果您这么做，则需要在每一次访问我们的网站时亲自更改用户设置。</p>\n    </br>\n    <strong>我们如何使用您的个人信息:</strong>\n     <p>- 我们不会向其他任何公司、组织和个人分享您的个人信息，但以下情况除外： 1、在获取明确同意的情况下共享：获得您的明确同意后，我们会与其他方共享您的个人信息。 2、我们可能会根据法律法规规定，或按政府主管部门的强制性要求，对外共享您的个人信息。 3、与我们的关联公司共享：您的个人信息可能会与我们关联公司共享。我们只会共享必要的个人信息，且受本隐私政策中所声明目的的约束。关联公司如要改变个人信息的处理目的，将再次征求您的授权同意。 4、与授权合作伙伴共享：仅为实现本隐私权政策中声明的目的，我们的某些服务将由授权合作伙伴提供。我们可能会与合作伙伴共享您的某些个人信息，以提供更好的客户服务和用户体验。在这种情况下，这些公司 必须遵守我们的数据隐私和安全要求。我们仅会出于合法、正当、必要、特定、明确的目的共享您的个人信息，并且只会共享提供服务所必要的个人信息。 对我们与之共享个人信息的公司、组织和个人，我们会与其签署严格的保密协定，要求他们按照我们的说明、本隐私政策以及其他任何相关的保密和安全措施来处理个人信息。</p>\n    </br>\n    <strong>我们如何保护您的个人信息:</strong>\n     <p>- 我们已使用符合业界标准的安全防护措施保护您提供的个人信息，防止数据遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们会采取一切合理可行的措施，保护您的个人信息。例如，在您的浏览器与“服务”之间交换数据（如信用卡信息）时受 SSL 加密保护；我们同时对我们网站提供 https 安全浏览方式；我们会使用加密技术确保数据的保密性；我们会使用受信赖的保护机制防止数据遭到恶意攻击；我们会部署访问控制机制，确保只有授权人员才可访问个人信息；以及我们会举办安全和隐私保护培训课程，加强员工对于保护个人信息重要性的认识。我们会采取一切合理可行的措施，确保未收集无关的个人信息。我们只会在达成本政策所述目的所需的期限内保留您的个人信息，除非需要延长保留期或受到法律的允许。</p>\n    </br>\n    <strong>您的权利按照中国相关的法律、法规、标准，以及其他国家、地区的通行做法，我们保障您对自己的个人信息行使以下权利：</strong>\n     <p>-（一）访问您的个人信息\n您有权访问您的个人信息，法律法规规定的例外情况除外。如果您想行使数据访问权，可以通过以下方式自行访问： 账户信息——如果您希望访问或编辑您的账户中的个人资料信息和支付信息、更改您的注册账号、密码、添加安全信息或关闭您的账户等，您可以通过访问“我的-设置”执行此类操作。 如果您无法通过上述链接访问这些个人信息，您可以随时使用我们的 Web 表单联系，或发送电子邮件至【support@detector-app.example】。我们将在十五天内回复您的访问请求。 对于您在使用我们的产品或服务过程中产生的其他个人信息，只要我们不需要过多投入，我们会向您提供。如果您想行使数据访问权，请发送电子邮件至【 support@detector-app.example 】。\n（二）更正您的个人信息 当您发现我们处理的关于您的个人信息有错误时，您有权要求我们做出更正。您可以通过“（一）访问您的个人信息”中罗列的方式提出更正申请。 如果您无法通过上述链接更正这些个人信息，您可以随时使用我们的 Web 表单联系，或发送电子邮件至【support@detector-app.example】我们将在十五天内回复您的更正请求。 （三）删除您的个人信息 在以下情形中，您可以向我们提出删除个人信息的请求： 1、如果我们处理个人信息的行为违反法律法规； 2、如果我们收集、使用您的个人信息，却未征得您的同意； 3、如果我们处理个人信息的行为违反了与您的约定； 4、如果您不再使用我们的产品或服务，或您注销了账号； 5、如果我们不再为您提供产品或服务。 若我们决定响应您的删除请求，我们还将同时通知从我们获得您的个人信息的实体，要求其及时删除，除非法律法规另有规定，或这些实体获得您的独立授权。 当您从我们的服务中删除信息后，我们可能不会立即备份系统中删除相应的信息，但会在备份更新时删除这些信息。 （四）改变您授权同意的范围 每个业务功能需要一些基本的个人信息才能得以完成（见本策略“第一部分”）。对于额外收集的个人信息的收集和使用，您可以随时给予或收回您的授权同意。 当您收回同意后，我们将不再处理相应的个人信息。但您收回同意的决定，不会影响此前基于您的授权而开展的个人信息处理。 （五）个人信息主体注销账户 您随时可注销此前注册的账户，您可以通过联系【support@detector-app.example】或App内的“我的-设置-关于-账号操作”进行注销操作，在注销账户之后，我们将停止为您提供产品或服务，并依据您的要求，删除您的个人信息，法律法规另有规定的除外。 （六）个人信息主体获取个人信息副本 您有权获取您的个人信息副本，您可以通过联系【support@detector-app.example】导出至多回复日前30日的位置数据 （七）约束信息系统自动决策 在某些业务功能中，我们可能仅依据信息系统、算法等在内的非人工自动决策机制做出决定。如果这些决定显著影响您的合法权益，您有权要求我们做出解释，我们也将提供适当的救济方式。 （八）响应您的上述请求 为保障安全，您可能需要提供书面请求，或以其他方式证明您的身份。我们可能会先要求您验证自己的身份，然后再处理您的请求。 我们将在十五天内做出答复。如您不满意，还可以通过以下途径投诉： 对于您合理的请求，我们原则上不收取费用，但对多次重复、超出合理限度的请求，我们将视情收取一定成本费用。对于那些无端重复、需要过多技术手段（例如，需要开发新系统或从根本上改变现行惯例）、给他人合法权益带来风险或者非常不切实际（例如，涉及备份磁带上存放的信息）的请求，我们可能会予以拒绝。 在以下情形中，按照法律法规要求，我们将无法响应您的请求： 1、与国家安全、国防安全有关的； 2、与公共安全、公共卫生、重大公共利益有关的； 3、与犯罪侦查、起诉和审判等有关的； 4、有充分证据表明您存在主观恶意或滥用权利的； 5、响应您的请求将导致您或其他个人、组织的合法权益受到严重损害的。</p>\n    </br>\n    <strong>本隐私权政策如何更新:</strong>\n     <p>- 我们可能适时会对本隐私权政策进行调整或变更，本隐私权政策的任何更新将以标注更新时间的方式公布在我们网站上，除法律法规或监管规定另有强制性规定外，经调整或变更的内容一经通知或公布后的7日后生效。如您在隐私权政策调整或变更后继续使用我们提供的任一服务或访问我们相关网站的，我们相信这代表您已充分阅读、理解并接受修改后的隐私权政策并受其约束。</p>\n    </br>\n    <strong>如何联系我们:</strong>\n     <p>-  如果您对本隐私政策有任何疑问、意见或建议，欢迎发送至support@detector-app.example与我们进行联系</p>\n    </br>\n</div>\n</body>\n</html>";
    }
